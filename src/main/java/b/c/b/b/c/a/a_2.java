package b.c.b.b.c.a;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import b.c.b.b.c.f;

/**
 * The i == null checks in draw and isOpaque are the only paths that reach the superclass. Every
 * other method here calls i without checking it first.
 */
public class a_2 extends a.d.a.a_2
  implements f
{
  private b.c.b.b.c.d i;

  public void a()
  {
    this.i.a();
    throw null;
  }

  public void b()
  {
    this.i.b();
    throw null;
  }

  public void draw(Canvas canvas)
  {
    // Drawing falls through to the superclass only when i is null.
    if (this.i != null)
    {
      this.i.a(canvas);
      throw null;
    }
    super.draw(canvas);
  }

  public Drawable getCircularRevealOverlayDrawable()
  {
    this.i.c();
    throw null;
  }

  public int getCircularRevealScrimColor()
  {
    this.i.d();
    throw null;
  }

  public f.d getRevealInfo()
  {
    this.i.e();
    throw null;
  }

  public boolean isOpaque()
  {
    // With no i set, opacity is whatever the superclass reports.
    if (this.i != null)
    {
      this.i.f();
      throw null;
    }
    return super.isOpaque();
  }

  public void setCircularRevealOverlayDrawable(Drawable paramDrawable)
  {
    this.i.a(paramDrawable);
    throw null;
  }

  public void setCircularRevealScrimColor(int paramInt)
  {
    this.i.a(paramInt);
    throw null;
  }

  public void setRevealInfo(f.d paramInfo)
  {
    this.i.a(paramInfo);
    throw null;
  }
}
