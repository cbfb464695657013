{"result":[
{"Name":"Sample Notes","Imagelink":"http://apps-list.example/icon.png","Applink":"https://play.google.com/store/apps/details?id=com.example.notes","Status":"Yes"},
{"Name":"Sample Torch","Imagelink":"http://apps-list.example/icon.png","Applink":"https://play.google.com/store/apps/details?id=com.example.torch","Status":"Yes"},
{"Name":"Old Sample Game","Imagelink":"http://apps-list.example/icon.png","Applink":"https://play.google.com/store/apps/details?id=com.example.game","Status":"No"},
{"Name":"Aadhaar and Mobile Linking Guide","Imagelink":"http://apps-list.example/icon.png","Applink":"https://play.google.com/store/apps/details?id=com.tallano.linkaadharwithmobilenumber","Status":"Yes"}
]}
