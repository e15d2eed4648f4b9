/*
 * Linear search returning the first index of a value, or -1.
 */
package dravolix.helpers;

@Deprecated
public class ArrayHelper {

	public static int indexOf(int[] array, int val) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] == val) {
				return i;
			}
		}
		return -1;
	}

}
