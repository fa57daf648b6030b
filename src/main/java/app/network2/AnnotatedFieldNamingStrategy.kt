package app.network2

import com.google.gson.FieldNamingPolicy
import com.google.gson.FieldNamingStrategy
import java.lang.reflect.Field

class AnnotatedFieldNamingStrategy : FieldNamingStrategy {
    override fun translateName(f: Field): String {
        val gsonName = f.getAnnotation(GsonName::class.java)
        return if (gsonName != null) {
            // 어노테이션이 붙은 필드는 지정된 값 사용
            gsonName.value
        } else {
            // 그렇지 않으면 기본 정책 적용
            FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES.translateName(f)
        }
    }
}
