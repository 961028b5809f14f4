package com.cd.chattranslator.languagetranslator.whatt.windows.models

/**
 * One message of the chat app's open conversation; sentOrRecieved is "sent" or "received".
 */
data class ConversationModel(var text: String, var date: String, var sentOrRecieved: String)
