/*
 * Scores groups of five integers: a group counts only if some three of its numbers sum to a
 * multiple of ten, and its score is the last digit of the other two, with a zero digit scored as
 * 10 and 0 meaning no qualifying triple. getSecNum parses a comma-separated draw, scores a banker
 * window and five player windows from it, and compares each player with the banker to build
 * SecNumItem rows. getNiuRes turns a score into its display label, and the private combination
 * helpers list every three-number group recursively.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.rule

import ms.SecNumItem

object NNSecNumUtil {
    /**
     * Indexes 0–4 label the five player rows in getSecNum and index 5 labels the banker row, so
     * the order must match.
     */
    private val siteNames= arrayOf("闲一","闲二","闲三","闲四","闲五","庄家")
    /**
     * Any parse failure, including an empty string, is logged and yields -1, which getNiuRes shows
     * as "無牛".
     */
    fun getNiuNumber(numStr:String):Int{
        try {
            val nums=  numStr.split(",").map { it.toInt() }.toIntArray()
            return getNiuNumber(nums)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    fun getNiuNumber(nums: IntArray): Int{
        //例 1,2,3,4,5 ，总和 total=15
        val total = nums.sum()
        //组合，例 [1,2,3,4,5] 三个一组组合,[1,2,3]、[1,2,4]、[2,3,4]、[3,4,5]、[1,3,4] 等
        var max=0
        // Returns 0 if fewer than three numbers are given or no triple qualifies. Worked trace for
        // 1,2,3,4,5: triples 1+4+5 and 2+3+5 both sum to 10, the remaining pairs sum to 5 each
        // time, so the result is 5.
        combination(nums, 3).forEach {
            val tripleSum=it.sum()//三个数之和能被10整除才有牛
            if(tripleSum%10==0){
                // A zero remainder becomes 10 so it outranks every other digit; max keeps the best
                // score over all qualifying triples.
                val restDigit=(total-tripleSum)%10
                val number=if(restDigit==0)10 else restDigit      //其余两数之和的个位，为0即牛牛
                max=max.coerceAtLeast(number)
            }
        }
        return max
    }

    /**
     * 组合，
     * @param dataList 源集合，如[1,2,3,4,5]
     * @param n 组合个数，如n=2,组合一批只取两个值的组合数,即两两组合
     */
    private fun combination(dataList: IntArray, n: Int): List<IntArray> {
        val intCombination = mutableListOf<IntArray>()
        // Starts the recursion at source index 0 and slot 0 with one scratch array of length n.
        combinationInner(intCombination, dataList, 0, IntArray(n),0)
        return intCombination
    }

    /**
     * 组合
     *
     * @param list         用于保存所有的组合结果
     * @param source        源集合
     * @param startIndex   源集合的叠加索引
     * @param temp         存储组合
     * @param currentIndex temp的索引值
     */
    private fun combinationInner(list: MutableList<IntArray>, source: IntArray, startIndex: Int, temp: IntArray, currentIndex: Int) {
        val len = temp.size
        val currentLen = currentIndex + 1
        if (currentLen > len) {
            // temp is reused by the whole recursion, so each finished combination is stored as a
            // copy; adding temp itself would leave every entry equal to the last one written.
            list.add(temp.copyOf())
            return
        }
        //含递归边界值
        run {
            var i = startIndex
            // The bound leaves enough source elements to fill the later slots: for five numbers
            // and n=3, slot 0 tries indexes 0–2, and combinations come out in index order,
            // starting with the first three.
            while (i < source.size + currentLen - len) {
                temp[currentIndex] = source[i]
                combinationInner(list, source, i + 1, temp, currentLen)
                i++
            }
        }
    }
    /**
     * 获取牛名称
     */
    fun getNiuRes(number:Int?):String{
        // Any value outside 1–10, including 0, -1 and null, gets "無牛".
        return when(number){
            1->"牛1"
            2->"牛2"
            3->"牛3"
            4->"牛4"
            5->"牛5"
            6->"牛6"
            7->"牛7"
            8->"牛8"
            9->"牛9"
            10->"牛牛"
            else->"無牛"
        }
    }

    fun getSecNum(numStr: String): MutableList<SecNumItem>{
        val list= mutableListOf<SecNumItem>()
        try {
            // At least ten numbers are needed: the banker scores nums[0..4] and player k (0-based)
            // scores nums[k+1..k+5]. With fewer, subList throws before anything is added, so the
            // list comes back empty, and numbers past the tenth are ignored.
            val nums=  numStr.split(",").map { it.toInt() }.toMutableList()
            //庄
            val zhuang =nums.first()
            val zhuangNum=getNiuNumber(nums.subList(0,5).toIntArray())
            //闲
            val xianNums=ArrayList<Int>()
            xianNums.add(nums[1])
            xianNums.add(nums[2])
            xianNums.add(nums[3])
            xianNums.add(nums[4])
            xianNums.add(nums[5])
            val xianNiuNums=ArrayList<Int>()
            xianNiuNums.add(getNiuNumber(nums.subList(1,6).toIntArray()))
            xianNiuNums.add(getNiuNumber(nums.subList(2,7).toIntArray()))
            xianNiuNums.add(getNiuNumber(nums.subList(3,8).toIntArray()))
            xianNiuNums.add(getNiuNumber(nums.subList(4,9).toIntArray()))
            xianNiuNums.add(getNiuNumber(nums.subList(5,10).toIntArray()))
            // The banker row goes first with win false, followed by the five players in seat
            // order.
            list.add(SecNumItem(siteNames[5],zhuangNum,false))
            xianNiuNums.forEachIndexed { index, i ->
                val win=if (i>zhuangNum){
                      true
                }else if (i==zhuangNum){
                                i>6&&xianNums[index]>zhuang
                }else{
                    false
                }
                list.add(SecNumItem(siteNames[index],i,win))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }
}
