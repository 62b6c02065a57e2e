/* Stand-in for the work manager (not served by any reachable registry): a unit of work. */
package model;

public class WorkEntry {
}
