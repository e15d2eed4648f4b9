/*
 * Copies values between a Bundle and an object's public fields that carry a given annotation,
 * matching each bundle key to the field of the same name.
 */
package dravolix.helpers;

import android.os.Bundle;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class ReflectionHelper {

	/**
	 * Заполняет поля класса параметрами из Bundle
	 */
	public static void mapBundle(Object o, Bundle extras, Class<? extends Annotation> annotation) {
		Class<?> cls = o.getClass();
		Field field;
		// Keys without a public field of that name are skipped; a field of an incompatible type
		// fails in set and is rethrown as RuntimeException.
		for (String key : extras.keySet()) {
			try {
				try {
					field = cls.getField(key);
				} catch (NoSuchFieldException e) {
					continue;
				}
				if (field.isAnnotationPresent(annotation)) {
					field.set(o, extras.getSerializable(key));
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Записывает в бандл значения полей с указанной аннотацией
	 */
	public static void mapObjectToBundle(Object target, Bundle savedInstanceState, Class<? extends Annotation> annotation) {
		// Only public fields, inherited ones included, are seen; a value that is not Serializable
		// fails the cast and is rethrown.
		for (Field field : target.getClass().getFields()) {
			if (field.isAnnotationPresent(annotation)) {
				try {
					savedInstanceState.putSerializable(field.getName(), (Serializable) field.get(target));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
