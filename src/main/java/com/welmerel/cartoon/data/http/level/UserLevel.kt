/*
 * The level page's data, every value a string as received: the user's own level, the task texts
 * and the table of levels.
 */
package com.welmerel.cartoon.data.http.level

data class UserLevel(
    val levelIntro: String,
    val refreshTime: String,
    val myLevel: MyLevel,
    val task: List<String>,
    val levelDict: List<LevelDictInfo>
) {
    data class MyLevel(val level: String, val effectiveSecond: String, val experience: String)

    data class LevelDictInfo(val experience: String, val level: String, val time: String)
}
