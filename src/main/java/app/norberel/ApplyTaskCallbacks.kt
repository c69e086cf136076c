package app.norberel

interface ApplyTaskCallbacks{


    val onBackClick:()->Unit


    val onNextClick:()->Unit


    val onCloseClick:()->Unit


    val onTodoClick:(ItemDetail)->Unit


    val onFeeClick:(ItemDetail)->Unit


    val onRetryClick:()->Unit


    val onDismissDialog:()->Unit


    val onConfirmClick:()->Unit


    val onCancelClick:()->Unit


    val onOpenGuide:()->Unit


    val onOpenHelp:()->Unit


    val onOpenTerms:()->Unit


    val onSelectTodo:(TodoModel)->Unit
}
