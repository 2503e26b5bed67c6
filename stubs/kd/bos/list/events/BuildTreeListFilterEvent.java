/* Stand-in of the platform: a tree list building the filter of a clicked node. */
package kd.bos.list.events;

public class BuildTreeListFilterEvent {
}
