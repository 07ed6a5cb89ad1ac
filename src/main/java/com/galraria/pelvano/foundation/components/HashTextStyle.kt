/*
 * Names five text roles (display, headline, title, body, label), each in large, medium and small
 * sizes.
 */
package com.galraria.pelvano.foundation.components

/**
 * The same text styles allowed by Material 3
 */
enum class HashTextStyle {
    DisplayLarge,
    DisplayMedium,
    DisplaySmall,

    HeadlineLarge,
    HeadlineMedium,
    HeadlineSmall,

    TitleLarge,
    TitleMedium,
    TitleSmall,

    BodyLarge,
    BodyMedium,
    BodySmall,

    LabelLarge,
    LabelMedium,
    LabelSmall
}
