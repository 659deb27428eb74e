package b.c.b.b.c.a;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import b.c.b.b.c.f;

/**
 * The helper == null checks in draw and isOpaque are the only paths that reach the superclass. Every
 * other method here calls helper without checking it first.
 */
public class a_2 extends a.d.a.a_2
  implements f
{
  private b.c.b.b.c.d helper;

  public void a()
  {
    this.helper.a();
    throw null;
  }

  public void b()
  {
    this.helper.b();
    throw null;
  }

  public void draw(Canvas canvas)
  {
    // Drawing falls through to the superclass only when helper is null.
    if (this.helper != null)
    {
      this.helper.a(canvas);
      throw null;
    }
    super.draw(canvas);
  }

  public Drawable getCircularRevealOverlayDrawable()
  {
    this.helper.c();
    throw null;
  }

  public int getCircularRevealScrimColor()
  {
    this.helper.d();
    throw null;
  }

  public f.d getRevealInfo()
  {
    this.helper.e();
    throw null;
  }

  public boolean isOpaque()
  {
    // With no helper set, opacity is whatever the superclass reports.
    if (this.helper != null)
    {
      this.helper.f();
      throw null;
    }
    return super.isOpaque();
  }

  public void setCircularRevealOverlayDrawable(Drawable drawable)
  {
    this.helper.a(drawable);
    throw null;
  }

  public void setCircularRevealScrimColor(int color)
  {
    this.helper.a(color);
    throw null;
  }

  public void setRevealInfo(f.d revealInfo)
  {
    this.helper.a(revealInfo);
    throw null;
  }
}
