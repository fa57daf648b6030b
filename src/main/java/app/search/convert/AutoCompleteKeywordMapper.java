/*
 * Converts one autocomplete response item into an AutoCompleteKeyword, pairing its keyword text
 * with a type resolved from the item's raw type string.
 */
package app.search.convert;

import com.ixverel.beautyplastic.model.content.search.AutoCompleteKeyword;
import com.ixverel.beautyplastic.model.content.search.AutoCompleteKeywordType;
import com.ixverel.beautyplastic.model.content.search.AutoCompleteKeywords;

public abstract class AutoCompleteKeywordMapper {

    /**
     * Public entry point; callers must handle a null result for items that carry no keyword.
     */
    public static final AutoCompleteKeyword toKeyword(AutoCompleteKeywords.Item item) {
        return mapItem(item);
    }

    // Returns null when the item carries no keyword.
    private static final AutoCompleteKeyword mapItem(AutoCompleteKeywords.Item item) {
        String valueOrNull = item.getKeyword();
        if (valueOrNull == null) {
            return null;

        } else {
            AutoCompleteKeywordType.Companion companion = AutoCompleteKeywordType.Companion;
            String safeString = item.getType();

            // The raw type string is resolved only after the keyword check passes.
            AutoCompleteKeywordType safeTypeEntry = companion.fromRaw(safeString);
            return new AutoCompleteKeyword(valueOrNull, safeTypeEntry);
        }
    }
}
