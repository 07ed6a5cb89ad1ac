/*
 * Renders the app's Text models through Material 3 text composables, resolving each HashTextStyle
 * to the matching typography entry of the current MaterialTheme. BaseText is the single entry
 * point: it checks the runtime type of a Text and hands PlainText to HashPlainText, AnnotatedText
 * to HashAnnotatedText and anything else to MissingComponent. Each of the fifteen styles has three
 * forms: a String form that wraps the string with asPlainText, a string-resource form that builds
 * a ResText, and a Text form that takes an existing model. Style lookups read composition locals,
 * so these functions must run inside a composition.
 */
package com.galraria.pelvano.foundation.components.ui

import androidx.annotation.StringRes
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.galraria.pelvano.foundation.ContentAlignment
import com.galraria.pelvano.foundation.components.AnnotatedText
import com.galraria.pelvano.foundation.components.HashTextStyle
import com.galraria.pelvano.foundation.components.PlainText
import com.galraria.pelvano.foundation.components.ResText
import com.galraria.pelvano.foundation.components.Text
import com.galraria.pelvano.foundation.components.asPlainText

/**
 * Maps each style token one-to-one onto the typography scale of whatever MaterialTheme encloses
 * the call, so a nested theme with its own typography changes the result. The when has no else
 * branch, so it compiles only while it covers every HashTextStyle case, and a new style needs a
 * line here.
 */
@Composable
fun HashTextStyle.toMaterialStyle(): TextStyle =
    when (this) {
        HashTextStyle.DisplayLarge   -> MaterialTheme.typography.displayLarge
        HashTextStyle.DisplayMedium  -> MaterialTheme.typography.displayMedium
        HashTextStyle.DisplaySmall   -> MaterialTheme.typography.displaySmall
        HashTextStyle.HeadlineLarge  -> MaterialTheme.typography.headlineLarge
        HashTextStyle.HeadlineMedium -> MaterialTheme.typography.headlineMedium
        HashTextStyle.HeadlineSmall  -> MaterialTheme.typography.headlineSmall
        HashTextStyle.TitleLarge     -> MaterialTheme.typography.titleLarge
        HashTextStyle.TitleMedium    -> MaterialTheme.typography.titleMedium
        HashTextStyle.TitleSmall     -> MaterialTheme.typography.titleSmall
        HashTextStyle.BodyLarge      -> MaterialTheme.typography.bodyLarge
        HashTextStyle.BodyMedium     -> MaterialTheme.typography.bodyMedium
        HashTextStyle.BodySmall      -> MaterialTheme.typography.bodySmall
        HashTextStyle.LabelLarge     -> MaterialTheme.typography.labelLarge
        HashTextStyle.LabelMedium    -> MaterialTheme.typography.labelMedium
        HashTextStyle.LabelSmall     -> MaterialTheme.typography.labelSmall
    }

/**
 * Chooses a renderer by the runtime type of text, using smart casts so each branch receives the
 * concrete model. The modifier goes to whichever composable is picked, so size and padding apply
 * the same way for every kind of Text.
 */
@Composable
fun BaseText(
    modifier: Modifier = Modifier,
    text: Text,
    contentAlignment: ContentAlignment = ContentAlignment.Start
) {
    if (text is PlainText) {
        HashPlainText(
            modifier = modifier,
            plain = text
        )
    } else if (text is AnnotatedText) {
        HashAnnotatedText(
            modifier = modifier,
            annotatedText = text
        )
    } else {
        // Any other Text subtype, including any kind not yet given a branch above, is passed whole
        // to MissingComponent.
        MissingComponent(
            modifier = modifier,
            component = text
        )
    }
}

/**
 * Public name that forwards all three arguments unchanged to BaseText, so its behaviour is exactly
 * that of BaseText.
 */
@Composable
fun HashText(
    modifier: Modifier = Modifier,
    text: Text,
    contentAlignment: ContentAlignment = ContentAlignment.Start
) {
    BaseText(
        modifier = modifier,
        text = text,
        contentAlignment = contentAlignment
    )
}

/**
 * Uses the typography entry for the model's style as the base and overrides only color and
 * textAlign from the model, so font size, weight, line height and other attributes come from the
 * theme.
 */
@Composable
fun HashPlainText(
    modifier: Modifier = Modifier,
    plain: PlainText
) {
    val base = plain.style.toMaterialStyle() // <-- Composable call

    // plain.text is passed as one string with no spans, so a single style covers all of it.
    MaterialText(
        text = plain.text,
        modifier = modifier,
        style = base.copy(
            color = plain.color,
            textAlign = plain.alignment
        )
    )
}

/**
 * Builds one AnnotatedString from the raw text and its list of link ranges, styling ordinary runs
 * with the base style and link runs with a separate link style, and tags each link run with its
 * URL. Each link is read as a half-open range, startIndex inclusive and endIndex exclusive, as
 * String.substring treats them, and ranges are consumed in list order.
 */
@Composable
fun HashAnnotatedText(
    modifier: Modifier = Modifier,
    annotatedText: AnnotatedText
) {
    val baseStyle = annotatedText.style.toMaterialStyle() // <-- Composable call

    val rawText = annotatedText.textWithLink.text
    val links = annotatedText.textWithLink.links

    // For rawText "Read the terms now" (length 18) and one link 9..14, the builder appends "Read
    // the " in the base style, then "terms" in the link style under a URL annotation, then the
    // tail " now" in the base style. With no links the whole text becomes one base-styled run; an
    // empty text with no links gives an empty string.
    val annotated = buildAnnotatedString {
        var currentIndex = 0

        // currentIndex marks the end of what has been appended so far. The loop relies on links
        // arriving in ascending, non-overlapping order within rawText, because substring throws
        // StringIndexOutOfBoundsException when an index is past the text length or endIndex is
        // below startIndex.
        links.forEach { link ->
            if (currentIndex < link.startIndex) {
                // Text between the previous link's end and this link's start; skipped when the two
                // touch, so adjacent links produce no empty run.
                withStyle(baseStyle.toSpanStyle()) {
                    append(rawText.substring(currentIndex, link.startIndex))
                }
            }

            // The annotation covers exactly the characters appended before pop(), so a reader can
            // find the URL by tag "URL" at the offset of any character inside the link.
            pushStringAnnotation(tag = "URL", annotation = link.url)
            // Link spans use the primary color in semi-bold
            val linkSpanStyle = baseStyle.toSpanStyle().copy(
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold
            )
            // The link style is derived from the base span style, so font size and family still
            // match the surrounding text.
            withStyle(linkSpanStyle) {
                append(rawText.substring(link.startIndex, link.endIndex))
            }
            // Closes the URL annotation; without it the annotation would stay open and also cover
            // every character appended later.
            pop()
            // Moving to endIndex makes the next gap or the tail start right after this link, so
            // with ordered ranges no character is appended twice.
            currentIndex = link.endIndex
        }

        // Appends whatever follows the last link; when the last link ends at rawText.length
        // nothing is added.
        if (currentIndex < rawText.length) {
            withStyle(baseStyle.toSpanStyle()) {
                append(rawText.substring(currentIndex))
            }
        }
    }

    // No style argument is given, so only the span attributes copied into the string apply.
    // Paragraph attributes of the typography entry, such as alignment and line height, come from
    // the surrounding LocalTextStyle instead, because toSpanStyle keeps span attributes only.
    MaterialText(
        text = annotated,
        modifier = modifier
    )
}

// --- DisplayLargeText Overloads ---
@Composable
fun DisplayLargeText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = text.asPlainText(
        style = HashTextStyle.DisplayLarge,
        textAlign = textAlign,
        color = color
    )
)

/**
 * Resource form: stores the resource id in a ResText rather than reading the string here, with the
 * same defaults as the String form. The default color is read from the enclosing theme's onSurface
 * whenever the default is evaluated.
 */
@Composable
fun DisplayLargeText(
    modifier: Modifier = Modifier,
    @StringRes resId: Int,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = ResText(
        style = HashTextStyle.DisplayLarge,
        resId = resId,
        textAlign = textAlign,
        color = color
    )
)

// Applies the DisplayLarge style to the given text before drawing it
@Composable
fun DisplayLargeText(
    modifier: Modifier = Modifier,
    text: Text
) {
    // Assigns the style to the caller's Text object itself, so the model keeps DisplayLarge after
    // this call and anything else showing the same object sees it too. The assignment comes before
    // BaseText so the renderer reads the new style.
    text.style = HashTextStyle.DisplayLarge
    BaseText(
        modifier = modifier,
        text = text
    )
}

// --- DisplayMediumText Overloads ---
@Composable
fun DisplayMediumText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = text.asPlainText(
        style = HashTextStyle.DisplayMedium,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun DisplayMediumText(
    modifier: Modifier = Modifier,
    @StringRes resId: Int,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = ResText(
        style = HashTextStyle.DisplayMedium,
        resId = resId,
        textAlign = textAlign,
        color = color
    )
)

/**
 * Unlike the Text form of DisplayLargeText, this form does not set a style: it draws the model
 * with whatever style it already carries.
 */
@Composable
fun DisplayMediumText(
    modifier: Modifier = Modifier,
    text: Text
) = BaseText(
    modifier = modifier,
    text = text
)

// --- DisplaySmallText Overloads ---
@Composable
fun DisplaySmallText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = text.asPlainText(
        style = HashTextStyle.DisplaySmall,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun DisplaySmallText(
    modifier: Modifier = Modifier,
    @StringRes resId: Int,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = ResText(
        style = HashTextStyle.DisplaySmall,
        resId = resId,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun DisplaySmallText(
    modifier: Modifier = Modifier,
    text: Text
) = BaseText(modifier = modifier, text = text)

// --- HeadlineLargeText Overloads ---
@Composable
fun HeadlineLargeText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = text.asPlainText(
        style = HashTextStyle.HeadlineLarge,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun HeadlineLargeText(
    modifier: Modifier = Modifier,
    @StringRes resId: Int,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = ResText(
        style = HashTextStyle.HeadlineLarge,
        resId = resId,
        textAlign = textAlign,
        color = color
    )
)

/**
 * Text form: the HeadlineLarge name has no effect here, since the model's own style decides the
 * look.
 */
@Composable
fun HeadlineLargeText(
    modifier: Modifier = Modifier,
    text: Text
) = BaseText(modifier = modifier, text = text)

// --- HeadlineMediumText Overloads ---
@Composable
fun HeadlineMediumText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = text.asPlainText(
        style = HashTextStyle.HeadlineMedium,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun HeadlineMediumText(
    modifier: Modifier = Modifier,
    @StringRes resId: Int,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = ResText(
        style = HashTextStyle.HeadlineMedium,
        resId = resId,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun HeadlineMediumText(
    modifier: Modifier = Modifier,
    text: Text
) = BaseText(modifier = modifier, text = text)

// --- HeadlineSmallText Overloads ---
@Composable
fun HeadlineSmallText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = text.asPlainText(
        style = HashTextStyle.HeadlineSmall,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun HeadlineSmallText(
    modifier: Modifier = Modifier,
    @StringRes resId: Int,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = ResText(
        style = HashTextStyle.HeadlineSmall,
        resId = resId,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun HeadlineSmallText(
    modifier: Modifier = Modifier,
    text: Text
) = BaseText(modifier = modifier, text = text)

// --- TitleLargeText Overloads ---
@Composable
fun TitleLargeText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = text.asPlainText(
        style = HashTextStyle.TitleLarge,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun TitleLargeText(
    modifier: Modifier = Modifier,
    @StringRes resId: Int,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = ResText(
        style = HashTextStyle.TitleLarge,
        resId = resId,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun TitleLargeText(
    modifier: Modifier = Modifier,
    text: Text
) = BaseText(modifier = modifier, text = text)

// --- TitleMediumText Overloads ---
@Composable
fun TitleMediumText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = text.asPlainText(
        style = HashTextStyle.TitleMedium,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun TitleMediumText(
    modifier: Modifier = Modifier,
    @StringRes resId: Int,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = ResText(
        style = HashTextStyle.TitleMedium,
        resId = resId,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun TitleMediumText(
    modifier: Modifier = Modifier,
    text: Text
) {
    // Writes TitleMedium into the passed model before drawing, the same in-place change the
    // DisplayLarge Text form makes, so the caller's object keeps this style afterwards.
    text.style = HashTextStyle.TitleMedium
    BaseText(modifier = modifier, text = text)
}

// --- TitleSmallText Overloads ---
@Composable
fun TitleSmallText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = text.asPlainText(
        style = HashTextStyle.TitleSmall,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun TitleSmallText(
    modifier: Modifier = Modifier,
    @StringRes resId: Int,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = ResText(
        style = HashTextStyle.TitleSmall,
        resId = resId,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun TitleSmallText(
    modifier: Modifier = Modifier,
    text: Text
) = BaseText(modifier = modifier, text = text)

// --- BodyLargeText Overloads ---
@Composable
fun BodyLargeText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = text.asPlainText(
        style = HashTextStyle.BodyLarge,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun BodyLargeText(
    modifier: Modifier = Modifier,
    @StringRes resId: Int,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = ResText(
        style = HashTextStyle.BodyLarge,
        resId = resId,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun BodyLargeText(
    modifier: Modifier = Modifier,
    text: Text
) = BaseText(modifier = modifier, text = text)

// --- BodyMediumText Overloads ---
@Composable
fun BodyMediumText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = text.asPlainText(
        style = HashTextStyle.BodyMedium,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun BodyMediumText(
    modifier: Modifier = Modifier,
    @StringRes resId: Int,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = ResText(
        style = HashTextStyle.BodyMedium,
        resId = resId,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun BodyMediumText(
    modifier: Modifier = Modifier,
    text: Text
) = BaseText(modifier = modifier, text = text)

// --- BodySmallText Overloads ---
@Composable
fun BodySmallText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = text.asPlainText(
        style = HashTextStyle.BodySmall,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun BodySmallText(
    modifier: Modifier = Modifier,
    @StringRes resId: Int,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = ResText(
        style = HashTextStyle.BodySmall,
        resId = resId,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun BodySmallText(
    modifier: Modifier = Modifier,
    text: Text
) = BaseText(modifier = modifier, text = text)

// --- LabelLargeText Overloads ---
@Composable
fun LabelLargeText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = text.asPlainText(
        style = HashTextStyle.LabelLarge,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun LabelLargeText(
    modifier: Modifier = Modifier,
    @StringRes resId: Int,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = ResText(
        style = HashTextStyle.LabelLarge,
        resId = resId,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun LabelLargeText(
    modifier: Modifier = Modifier,
    text: Text
) = BaseText(modifier = modifier, text = text)

// --- LabelMediumText Overloads ---
@Composable
fun LabelMediumText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = text.asPlainText(
        style = HashTextStyle.LabelMedium,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun LabelMediumText(
    modifier: Modifier = Modifier,
    @StringRes resId: Int,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = ResText(
        style = HashTextStyle.LabelMedium,
        resId = resId,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun LabelMediumText(
    modifier: Modifier = Modifier,
    text: Text
) = BaseText(modifier = modifier, text = text)

// --- LabelSmallText Overloads ---
@Composable
fun LabelSmallText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = text.asPlainText(
        style = HashTextStyle.LabelSmall,
        textAlign = textAlign,
        color = color
    )
)

@Composable
fun LabelSmallText(
    modifier: Modifier = Modifier,
    @StringRes resId: Int,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign = TextAlign.Start
) = BaseText(
    modifier = modifier,
    text = ResText(
        style = HashTextStyle.LabelSmall,
        resId = resId,
        textAlign = textAlign,
        color = color
    )
)

/**
 * Forwards the model as it is, so its own style, not LabelSmall, sets the look.
 */
@Composable
fun LabelSmallText(
    modifier: Modifier = Modifier,
    text: Text
) = BaseText(modifier = modifier, text = text)
