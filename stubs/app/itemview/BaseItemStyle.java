// Stand-in for the outside item-view library's style marker (unidentified, not served).
package itemview;

public interface BaseItemStyle {
}
