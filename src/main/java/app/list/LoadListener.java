/*
 * Declares an empty generic listener type, which ListRefresher stores through setListener.
 */
package app.list;

public interface LoadListener<T> {


}
