/*
 * Adds nothing to BaseItemOptions and gives the scan layout package its own type.
 */
package scan.layout;

import itemview.BaseItemOptions;

public interface ItemOptions extends BaseItemOptions {
}
