package com.prisalin.clddst.function.push.net;

/**
 * 透传通知: the "data" object of a push message whose "for" is "notice".
 */
public class TextMessageJx {
    private TextBean text;

    public TextBean getText() {
        return text;
    }

    public void setText(TextBean text) {
        this.text = text;
    }

    public static class TextBean {
        /**
         * 通知标题
         */
        private String title;
        /**
         * 通知内容
         */
        private String content;
        /**
         * 点击目标: a capp-* marker picks an app screen, anything else opens in the web view
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
