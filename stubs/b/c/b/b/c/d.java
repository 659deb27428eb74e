// Stand-in for the circular-reveal helper of the leftover b.c.b.b.c.a.a_2, under the shortened
// name the code gives it; only the members that leftover calls, so that it compiles.
package b.c.b.b.c;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class d {

  public void a() {
  }

  public void b() {
  }

  public void a(Canvas canvas) {
  }

  public void c() {
  }

  public void d() {
  }

  public void e() {
  }

  public void f() {
  }

  public void a(Drawable drawable) {
  }

  public void a(int color) {
  }

  public void a(f.d info) {
  }
}
