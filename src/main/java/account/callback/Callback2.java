/*
 * Single-method callback whose onComplete signals completion without result data.
 */
package account.callback;

public  interface Callback2 {
 public  void onComplete();
}
