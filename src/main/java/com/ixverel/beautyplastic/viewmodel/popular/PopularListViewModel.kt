/*
 * Loads the popular content feed one page at a time and turns each response into display models.
 * When a next link is stored it is requested; otherwise the "popular" resource is. On success the
 * models are parsed, adjusted by type, passed through makeSpaceDataList and appended to the list
 * kept by the base view model. A shared subject in the companion lets other code signal that the
 * popular list should refresh.
 */
package com.ixverel.beautyplastic.viewmodel.popular

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.Slide
import com.ixverel.beautyplastic.model.content.etc.Footer
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Response
import rx.subjects.PublishSubject

class PopularListViewModel: DataListViewModel() {

    companion object {

        /**
         * Shared by all instances; each notifyUpdatePopular call emits true, and only subscribers
         * already attached receive it.
         */
        val updatePopular = PublishSubject.create<Boolean>()

        // 구독자에게 인기 목록 갱신을 알림
        fun notifyUpdatePopular() {
            updatePopular.onNext(true)
        }


    }

    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        val call =  if(!nextLink.isNullOrEmpty()) {
            DataRequestService.api().getUrl(nextLink)
        } else {
            DataRequestService.api().getResources("popular")
        }

        // The success handler runs before parsing, so it fires even when the body yields no
        // models.
        NetworkManager.request(call, startHandler, { response: Response<String> ->
            runCallback(successHandler)

            val dataList = parseModels(response.body()).toMutableList()
            // The separator goes in at lastIndex, before the slide, so the slide stays last: [A,
            // Slide] becomes [A, Separator, Slide].
            if (dataList.lastOrNull() is Slide) dataList.add(dataList.lastIndex, SeparatorLine(separatorHeight = 24, separatorColorId = android.R.color.white))

            // nextLink is read here after parsing, and a Footer is added only when it is null or
            // empty.
            val pagination: Model? = if(nextLink.isNullOrEmpty())  Footer() else null

            pagination?.let { dataList.add(it) }

            dataList.forEach {
                when(it) {
                    is ImageGrid -> it.type = "review.grid"
                    is OneDoctor -> it.viewType = OneDoctor.ViewType.RELATED
                    is SectionHeader -> {
                        // A header without a scheme keeps its subText; return@forEach skips only
                        // this element.
                        if (it.scheme.isNullOrEmpty()) return@forEach
                        val totalCount = it.totalCount ?: 0
                        // A positive count gives the show-all text with the formatted count in
                        // parentheses; a null or zero count gives the plain text.
                        var subText =  if(totalCount > 0) {
                            String.format("%s(%s)", Global.instance.getString(R.string.show_all), StringUtil.toNumFormat(totalCount))
                        } else {
                            Global.instance.getString(R.string.show_all)
                        }


                        it.subText = subText
                    }
                    is Video -> it.mode = Video.Mode.HOME
                }
            }
            appendDataList(makeSpaceDataList(dataList))
        }, null, endHandler)
    }
}
