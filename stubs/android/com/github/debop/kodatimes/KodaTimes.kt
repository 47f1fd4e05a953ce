// Stand-in for koda-time (JitPack only, not served here): the Joda periods the app builds with days(n) and minutes(n).
package com.github.debop.kodatimes

import org.joda.time.Period

fun days(days: Int): Period = Period.days(days)

fun minutes(minutes: Int): Period = Period.minutes(minutes)
