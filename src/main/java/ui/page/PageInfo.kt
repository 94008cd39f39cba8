/*
 * Lets enums such as FragmentPage expose a readable pageName.
 */
package ui.page

/**
 * 页面信息,用于区分页面并命名生命周期日志
 */
interface PageInfo {
    val pageName: String
}
