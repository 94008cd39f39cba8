package util

import android.icu.util.ChineseCalendar
import androidx.annotation.DrawableRes
import com.jman.cartoon.R

/**
 * 生肖：the animal of the Chinese year a time falls in (the year turns at the lunar new year).
 */
object ZodiacUtil {

    class Zodiac(val zodiacName: String, @DrawableRes val zodiacIcon: Int)

    /** In the order of the twelve-year cycle, starting with the rat. */
    private val zodiacs = listOf(
        Zodiac("鼠", R.drawable.gif_zodiac_rat), Zodiac("牛", R.drawable.gif_zodiac_ox),
        Zodiac("虎", R.drawable.gif_zodiac_tiger), Zodiac("兔", R.drawable.gif_zodiac_rabbit),
        Zodiac("龙", R.drawable.gif_zodiac_dragon), Zodiac("蛇", R.drawable.gif_zodiac_snake),
        Zodiac("马", R.drawable.gif_zodiac_horse), Zodiac("羊", R.drawable.gif_zodiac_goat),
        Zodiac("猴", R.drawable.gif_zodiac_monkey), Zodiac("鸡", R.drawable.gif_zodiac_rooster),
        Zodiac("狗", R.drawable.gif_zodiac_dog), Zodiac("猪", R.drawable.gif_zodiac_pig)
    )

    fun fromTimestamp(time: Long): Zodiac {
        val calendar = ChineseCalendar().apply { timeInMillis = time }
        // YEAR is the year within the sixty-year cycle, 1 (a rat year) to 60.
        return zodiacs[(calendar.get(ChineseCalendar.YEAR) - 1) % zodiacs.size]
    }
}
