// Stand-in for Google Play services' tasks (see com.google.android.gms.common.ConnectionResult):
// a task that is complete when it is made, with a result or an exception.
package com.google.android.gms.tasks;

public class Task<T> {

  private final T mResult;
  private final Exception mException;

  public Task(T result, Exception exception) {
    mResult = result;
    mException = exception;
  }

  public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
    listener.onComplete(this);
    return this;
  }

  public boolean isSuccessful() {
    return mException == null;
  }

  public Exception getException() {
    return mException;
  }

  public T getResult() {
    if (mException != null) {
      throw new IllegalStateException(mException);
    }
    return mResult;
  }

  public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
    if (exceptionType.isInstance(mException)) {
      throw exceptionType.cast(mException);
    }
    return getResult();
  }
}
