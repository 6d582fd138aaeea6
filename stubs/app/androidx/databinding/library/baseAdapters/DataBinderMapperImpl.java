// Stand-in for the data binding library's own mapper (the data binding runtime is not served):
// the app's mapper only lists it.
package androidx.databinding.library.baseAdapters;

public class DataBinderMapperImpl {
}
