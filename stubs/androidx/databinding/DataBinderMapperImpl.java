// Stands in for the class the data binding compiler generates for the application module (it is not
// run here): the root of the mapper tree, the app's own mapper; DataBindingUtil follows its
// dependencies from there.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Looked up by name: the app's mapper is built only once the bindings it names compile.
        try {
            return Collections.singletonList((DataBinderMapper) Class.forName(
                    "com.ixverel.beautyplastic.DataBinderMapperImpl").getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            return Collections.emptyList();
        }
    }
}
