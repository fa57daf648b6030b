package app.search.convert;

import com.ixverel.beautyplastic.model.content.search.KeywordTrend;
import com.ixverel.beautyplastic.model.content.search.TrendingKeyword;
import com.ixverel.beautyplastic.model.content.search.TrendingKeywords;

import kotlin.text.StringsKt;

public abstract class TrendingKeywordMapper {

    public static final String normalize(String keyword) {
        return trimKeyword(keyword);
    }

    public static final TrendingKeyword toTrendingKeyword(TrendingKeywords.Item item) {
        return mapTrendingItem(item);
    }

    // Returns null when the shortened keyword is blank.
    private static final String trimKeyword(String keyword) {
        String keywordReplaced = StringsKt.replace(keyword, " ", "", false);

        // Only the replaced value is tested and returned; the keyword passed in is never returned
        // as given.
        if (StringsKt.isBlank(keywordReplaced)) {
            return null;
        }

        return keywordReplaced;
    }

    // Returns null when rank or name is missing; a missing previous rank counts as unchanged.
    private static final TrendingKeyword mapTrendingItem(TrendingKeywords.Item item) {
        Integer valueOrNull = item.getRank();
        if (valueOrNull == null) {
            return null;
        }
        // Rank is unboxed only after the null check, so a missing rank returns null instead of
        // throwing.
        int currentRank = valueOrNull.intValue();
        String valueOrNull2 = item.getName();
        if (valueOrNull2 == null) {
            return null;
        }
        KeywordTrend.Companion companion = KeywordTrend.Companion;
        Integer safePrevRank = item.getPrevRank();

        // For example, rank 3 with no previous rank calls fromRankChange(3, 3).
        int prevRank = safePrevRank != null ? safePrevRank.intValue() : currentRank;
        KeywordTrend keywordTrend = companion.fromRankChange(currentRank, prevRank);
        return new TrendingKeyword(currentRank, valueOrNull2, keywordTrend);
    }
}
