package app.norberel

import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.ToDoTypeDTO

class FeeAwareNextClick(
    private val todo: TodoModel,
    private val onNextClick: () -> Unit,
    private val callbacks: ApplyTaskCallbacks
) : Function0<Unit>{
    override fun invoke() {
        if (todo.todoType == ToDoTypeDTO.FEE) onNextClick()
        else callbacks.onSelectTodo(todo)
    }
}
