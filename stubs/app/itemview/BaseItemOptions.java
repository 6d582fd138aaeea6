// Stand-in for the outside item-view library's options marker (unidentified, not served).
package itemview;

public interface BaseItemOptions {
}
