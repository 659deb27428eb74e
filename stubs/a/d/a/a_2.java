// Stand-in for the base class of the circular-reveal leftover b.c.b.b.c.a.a_2, under the
// shortened name the code gives it; only what that leftover calls, so that it compiles.
package a.d.a;

import android.graphics.Canvas;

public class a_2 {

  public void draw(Canvas canvas) {
  }

  public boolean isOpaque() {
    return false;
  }
}
