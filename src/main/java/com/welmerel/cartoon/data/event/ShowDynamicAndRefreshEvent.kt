package com.welmerel.cartoon.data.event

/**
 * Posted after a post is published: the dynamic tab comes to the front and its first list refreshes.
 */
class ShowDynamicAndRefreshEvent
