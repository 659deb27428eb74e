package image.effects;

import java.util.Comparator;

import app.core.model.NamedItem;

public final class NameComparator
  implements Comparator<NamedItem>
{
  public int compare(NamedItem paramNamedItem1, NamedItem paramNamedItem2)
  {
    // Uses String.compareTo, which is case-sensitive, so "Zoo" sorts before "apple". A null name
    // throws.
    return paramNamedItem1.getName().compareTo(paramNamedItem2.getName());
  }
}
