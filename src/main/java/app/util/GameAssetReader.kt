/*
 * Reads text assets bundled with the app, such as game rules, play rules and JSON configs, by
 * fixed or locale-chosen paths, and also reads plain files on disk. Every reader funnels into
 * readAssetText or readFileText. Both join lines with the line breaks dropped and return whatever
 * was read. If opening fails, they return an empty string rather than throwing.
 */
package app.util

import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.LocaleType
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager

object GameAssetReader {
    fun readPlayRule(
        context: Context,
        name: String,
    ): String = readAssetText(context, "CNGames/play_rule/$name.html")

    fun readGameConfig(
        context: Context,
        cateCode: String,
    ): String {
        // Lowercased, so "ABC" and "abc" both read game_config/abc.json.
        val cateCodeLower = cateCode.lowercase()
        return readAssetText(context, "game_config/$cateCodeLower.json")
    }

    fun readLivePrizeInfo(context: Context): String = readAssetText(context, "GameLivePrizeInfo.json")

    fun readInterestPlayConfig(context: Context): String = readAssetText(context, "InterestPlayConfig.json")

    fun readQuickYlConfig(context: Context): String = readAssetText(context, "QuickYLconfig.json")

    fun readPhilippinesCategoryConfig(context: Context): String = readAssetText(context, "GamePhilippinesCategoryConfig.json")

    fun readPhLocalPlayMenuInfo(context: Context): String = readAssetText(context, "PhilippinesGames/PhLocalPlayMenuForBetInfo.json")

    fun readPhPrizeInfo(context: Context): String = readAssetText(context, "PhilippinesGames/PhPrizeInfo.json")

    fun readVietnamCategoryConfig(context: Context): String = readAssetText(context, "GameVietnamCategoryConfig.json")

    fun readAssetText(
        context: Context,
        path: String,
        encoding: String? = null,
    ): String {
        val result = StringBuilder()
        try {
            // Lines are appended without separators, so "a\nb" comes back as "ab". The reader
            // decodes with the platform default charset.
            BufferedReader(InputStreamReader(context.assets.open(path))).use { reader ->
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    result.append(line)
                }
            }
        } catch (e: IOException) {
            // An IOException, such as a missing asset, is logged, and the text read so far (often
            // empty) is returned.
            e.printStackTrace()
        }
        return result.toString()
    }

    fun readFileText(file: File): String {
        val result = StringBuilder()
        try {
            BufferedReader(InputStreamReader(FileInputStream(file))).use { br ->
                var line = ""
                // line keeps its previous value when readLine returns null, but the loop ends
                // then, so each appended value is the line just read.
                while (br.readLine().also { if (it != null) line = it } != null) {
                    result.append(line)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result.toString()
    }

    /** The text of [file] (the theme config file), as [readFileText] reads it. */
    fun readText(file: File): String = readFileText(file)

    fun readFile(file: File): String = readFileText(file)

    fun readCssRules(context: Context): String = readAssetText(context, "game_rules/css.html")

    /**
     * The default locale is looked up from AppConfigManager on each call that omits type.
     */
    fun readGameRules(
        context: Context,
        type: LocaleType = AppConfigManager.getLangCode(context)
    ): String {
        // Any locale other than EN, TH or CN falls back to the vi folder.
        val langCode = when (type) {
            LocaleType.EN -> "en"
            LocaleType.TH -> "th"
            LocaleType.CN -> "cn"
            else -> "vi"
        }
        return readAssetText(context, "game_rules/$langCode/GDL2SRule.html")
    }

    fun readPlayRulesJson(
        context: Context,
        type: LocaleType = AppConfigManager.getLangCode(context)
    ): String {
        // Locales other than EN, TH and CN read the unsuffixed PlayRules.json.
        val fileName = when (type) {
            LocaleType.EN -> "PlayRules_en.json"
            LocaleType.TH -> "PlayRules_th.json"
            LocaleType.CN -> "PlayRules_cn.json"
            else -> "PlayRules.json"
        }
        return readAssetText(context, fileName)
    }
}
