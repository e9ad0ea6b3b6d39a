/*
 * Describes a channel language that defaults to English, and gives RecyclerView adapters a
 * DiffUtil callback for diffing language lists.
 */
package com.bralato.social.components.api.params.topic

import androidx.recyclerview.widget.DiffUtil
import java.io.Serializable

/**
 * 频道语言实体
 */
data class ParamLanguage(
    // 语言编码
    var code: String = "en",
    // 国家编码
    var countryCode: String = "--",
    // 语种
    var label: String = "English",
    // 分值
    var score: Int = 0,
    // 状态
    var status: Int = 0
) : Serializable {

    companion object {
        var diffCallback: DiffUtil.ItemCallback<ParamLanguage> =
            object : DiffUtil.ItemCallback<ParamLanguage>() {
                override fun areItemsTheSame(oldItem: ParamLanguage, newItem: ParamLanguage): Boolean {
                    // Identity is the code alone, so entries that differ only in country, score or
                    // status count as one changed item.
                    return oldItem.code == newItem.code
                }

                override fun areContentsTheSame(oldItem: ParamLanguage, newItem: ParamLanguage): Boolean {
                    // Data-class equality compares all five constructor fields.
                    return oldItem == newItem
                }
            }
    }
}
