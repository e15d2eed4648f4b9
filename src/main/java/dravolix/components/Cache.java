package dravolix.components;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Кеш
 */
public class Cache<T> {
    /**
     * Keys map to entries that carry their own expiry; expired entries stay here until a get on
     * that key or a remove drops them.
     */
    private final Map<String, Item<T>> cache = new HashMap<>();

    /**
     * Получить значение из кеша
     * @param key
     * @return значение
     */
    @Nullable
    public T get(@NotNull String key) {
        // A stored null object and a missing or expired key both return null, so callers cannot
        // tell them apart.
        final Item item = cache.get(key);
        if (item != null){
            if (item.getIsActial()){
                return (T) item.object;
            }else {
                // Expired entries are removed lazily on first read after their expiry.
                cache.remove(key);
            }
        }
        return null;
    }

    /**
     * Удалить элемент из кеша
     * @param key имя элемента
     */
    public void remove(String key){
        cache.remove(key);
    }

    /**
     * Добавить значение в кеш
     * @param key имя значения
     * @param object значение
     * @param ttl время жизни значения в секундах
     */
    public void set(@NotNull String key, @Nullable T object, long ttl) {
        // A ttl of 0 means the entry never expires. Example: ttl 60 at time 1000000 ms gives
        // maxTime 1060000.
        long maxTime = 0;
        if (ttl != 0){
            maxTime = System.currentTimeMillis() + (ttl * 1000);
        }
        Item<T> item = new Item<>(object, maxTime);
        cache.put(key, item);
    }

    /**
     * Содержимое ячейки кеша
     */
    public static class Item<T>{
        public T object;
        long maxTime;

        public Item(T object, long maxTime) {
            this.object = object;
            this.maxTime = maxTime;
        }

        public boolean getIsActial() {
            // maxTime 0 marks an entry without expiry.
            return maxTime == 0 || maxTime > System.currentTimeMillis();
        }
    }
}
