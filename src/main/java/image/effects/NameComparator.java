/*
 * Orders named items by name with String.compareTo, so the order is case-sensitive and a null name
 * throws.
 */
package image.effects;

import java.util.Comparator;

import app.core.model.NamedItem;

public final class NameComparator
  implements Comparator<NamedItem>
{
  public int compare(NamedItem first, NamedItem second)
  {
    return first.getName().compareTo(second.getName());
  }
}
