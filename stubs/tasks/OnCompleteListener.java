/* Stand-in for the Play services tasks API (not served by any reachable registry): told when a task ends. */
package tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
