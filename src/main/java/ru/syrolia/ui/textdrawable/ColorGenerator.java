package ru.syrolia.ui.textdrawable;

import java.util.Arrays;
import java.util.List;

/**
 * Picks a color from a fixed palette by a key's hash code, so equal keys always get the same
 * color.
 */
public class ColorGenerator {

    /**
     * Material Design 500 shades dark enough for white text.
     */
    public static final ColorGenerator MATERIAL = new ColorGenerator(Arrays.asList(
            0xFFF44336, // red
            0xFFE91E63, // pink
            0xFF9C27B0, // purple
            0xFF673AB7, // deep purple
            0xFF3F51B5, // indigo
            0xFF2196F3, // blue
            0xFF039BE5, // light blue 600
            0xFF0097A7, // cyan 700
            0xFF009688, // teal
            0xFF43A047, // green 600
            0xFF7CB342, // light green 600
            0xFFFB8C00, // orange 600
            0xFFFF5722, // deep orange
            0xFF795548, // brown
            0xFF607D8B  // blue grey
    ));

    private final List<Integer> colors;

    private ColorGenerator(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(Object key) {
        // floorMod keeps the index non-negative for negative hash codes.
        return colors.get(Math.floorMod(key.hashCode(), colors.size()));
    }
}
