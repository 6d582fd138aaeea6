/*
 * Adds nothing to BaseItemStyle and gives the scan layout package its own type.
 */
package scan.layout;

import itemview.BaseItemStyle;

public interface ItemStyle extends BaseItemStyle {
}
