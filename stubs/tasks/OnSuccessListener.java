/* Stand-in for the Play services tasks API (not served by any reachable registry): told a task's result. */
package tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
