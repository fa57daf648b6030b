/*
 * Action message with no fields beyond those of MessageAction.
 */
package com.ixverel.beautyplastic.model.content.message

class MessageHospital : MessageAction()
