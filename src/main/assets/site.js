// Read after each page load; the click script itself is built in CustomWebViewClient.
