package ui.page

/**
 * 页面信息,这里仅作区分，不作具体数据体存在
 */
interface PageInfo {

}
