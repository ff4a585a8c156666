<script type="text/javascript">
(function () {
	var needFrame = NEED_GET_FRAME;
	setTimeout(function () {
		var doc = needFrame ? window.frames["GET_FRAME_PLACEHOLD"].document : document;
		GET_USERNAME_PLACEHOLDER.value = "DCMUSER";
		GET_PASSWORD_PLACEHOLDER.value = "DCMPASSWORD";
		GET_LOGINBUTTON_PLACEHOLDER.click();
	}, INIT_DELAY_PLACEHOLDER);
})();
</script>
