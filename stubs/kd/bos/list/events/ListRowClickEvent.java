/* Stand-in of the platform: a click on a list row. */
package kd.bos.list.events;

public class ListRowClickEvent {
}
