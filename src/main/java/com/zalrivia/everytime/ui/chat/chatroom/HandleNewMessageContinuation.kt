package com.zalrivia.everytime.ui.chat.chatroom
