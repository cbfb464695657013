{"result":[
{"Name":"Sample Weather","Data":"Sample Weather"},
{"Name":"Link","Data":"https://play.google.com/store/apps/details?id=com.example.weather"},
{"Name":"Downloads","Data":"10,000+ downloads"},
{"Name":"Rating","Data":"4.5"},
{"Name":"Icon","Data":"http://apps.example/icon.png"},
{"Name":"Screenshot","Data":"http://apps.example/icon.png"},
{"Name":"Screenshot","Data":"http://apps.example/icon.png"},
{"Name":"Screenshot","Data":"http://apps.example/icon.png"}
]}
