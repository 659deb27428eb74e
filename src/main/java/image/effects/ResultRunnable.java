/*
 * Passes the job's result, either the source or the filtered bitmap, to the listener on the
 * handler's thread, and skips delivery when no listener was set.
 */
package image.effects;

class ResultRunnable
  implements Runnable
{
  final FilterRunnable runnable;

  ResultRunnable(FilterRunnable runnable)
  {
    this.runnable = runnable;
  }

  public void run()
  {
    if (this.runnable.job.listener != null)
      this.runnable.job.listener.onFiltered(this.runnable.job.result);
  }
}
