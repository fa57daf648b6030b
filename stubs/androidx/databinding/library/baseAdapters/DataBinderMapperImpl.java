// Stands in for the data binding adapters library (androidx.databinding:databinding-adapters, not
// served here): that library's mapper, which holds no layouts.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
