package com.pritalix.presentation.model.review.write

import android.os.Parcel
import android.os.Parcelable
import common.ContentItem

/**
 * 시술 부위 (카테고리 경로)
 *
 * 대분류 > 중분류 > 소분류 형태의 계층적 구조입니다.
 *
 * @property firstCategory 대분류 카테고리
 * @property secondCategory 중분류 카테고리
 * @property thirdCategory 소분류 카테고리
 * @property selectionIndex 선택된 레벨
 */
data class ProcedureAreaModel(
    val firstCategory: CategoryItemModel,
    val secondCategory: CategoryItemModel,
    val thirdCategory: CategoryItemModel,
    val selectionIndex: Int,
): ContentItem, Parcelable {
    /**
     * The three categories are read in first, second, third order, followed by selectionIndex.
     * This matches writeToParcel, and a changed order would mix up the levels.
     */
    constructor(parcel: Parcel) : this(
        CategoryItemModel.CREATOR.createFromParcel(parcel),
        CategoryItemModel.CREATOR.createFromParcel(parcel),
        CategoryItemModel.CREATOR.createFromParcel(parcel),
        parcel.readInt()
    )

    /**
     * Nested categories are written inline with no null marker or length. Reading depends on each
     * CategoryItemModel consuming exactly its own three fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        firstCategory.writeToParcel(parcel, flags)
        secondCategory.writeToParcel(parcel, flags)
        thirdCategory.writeToParcel(parcel, flags)
        parcel.writeInt(selectionIndex)
    }

    /**
     * 0 means no special contents such as file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * 카테고리 아이템 (시술 부위 선택용)
     *
     * 시술 부위의 각 레벨에서 선택 가능한 항목입니다.
     *
     * @property id 카테고리 ID
     * @property name 카테고리 이름
     * @property categoryType 카테고리 타입
     */
    data class CategoryItemModel(
        val id: String,
        val name: String,
        val categoryType: Int,
    ): Parcelable {
        /**
         * The order is id, name, categoryType. Both strings use !!, so null values throw.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeInt(categoryType)
        }

        override fun describeContents(): Int = 0

        /**
         * The outer constructor uses this nested CREATOR to read every level.
         */
        companion object CREATOR : Parcelable.Creator<CategoryItemModel> {
            override fun createFromParcel(parcel: Parcel): CategoryItemModel {
                return CategoryItemModel(parcel)
            }

            override fun newArray(size: Int): Array<CategoryItemModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ProcedureAreaModel> {
        override fun createFromParcel(parcel: Parcel): ProcedureAreaModel {
            return ProcedureAreaModel(parcel)
        }

        override fun newArray(size: Int): Array<ProcedureAreaModel?> {
            return arrayOfNulls(size)
        }
    }
}
