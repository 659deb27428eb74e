// Stand-in for the circular-reveal widget type of the leftover b.c.b.b.c.a.a_2, under the
// shortened name the code gives it; f.d is its reveal info.
package b.c.b.b.c;

public interface f {

  class d {
  }
}
