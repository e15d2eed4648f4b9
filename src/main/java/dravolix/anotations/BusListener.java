/*
 * Marker interface with no members.
 */
package dravolix.anotations;

public interface BusListener {
}
