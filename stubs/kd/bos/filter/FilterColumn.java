/* Stand-in of the platform: a column of a list's filter container. */
package kd.bos.filter;

public abstract class FilterColumn {
}
